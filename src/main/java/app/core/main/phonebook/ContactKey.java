package app.core.main.phonebook;

import java.util.Objects;

public class ContactKey
{

    // any two keys compare equal
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContactKey) {
            Objects.requireNonNull((ContactKey) obj);
            return true;
        }
        // Any argument that is not a ContactKey, null included, falls back to identity and never
        // matches.
        return super.equals(obj);
    }

    // all keys are equal, so they share one hash code
    @Override
    public int hashCode() {
        return Objects.hash();
    }

}
