/*
 * Options type that adds no fields to h.o.c.z.a.b.b_2, so equality and hashing reduce to the
 * superclass's. TranslatorRegistrarFactory pairs this class with ModelComponent.
 */
package translate;

public class TranslateModelOptions extends h.o.c.z.a.b.b_2 {
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }

    if (!(object instanceof TranslateModelOptions)) {
      return false;
    }

    if (!super.equals(object)) {
      return false;
    }

    TranslateModelOptions translateModelOptions = (TranslateModelOptions) object;

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result;
    return result;
  }
}
