package androidx.databinding;

/**
 * Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime
 * (androidx.databinding:databinding-runtime), which no registry serves. The generated bindings
 * pass it through to their mappers; this app declares no binding adapters of its own, so it has
 * no members.
 */
public interface DataBindingComponent {
}
