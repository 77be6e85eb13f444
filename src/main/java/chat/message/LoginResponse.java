package chat.message;

public class LoginResponse {
    @Override
    public String toString() {
        // No fields are read, so this always prints response = 0, from = null, type = 0 and pkgid
        // = 0.
        return "LoginResponse [response = " + 0 +
                ", from = " + null +
                ", type = " + 0 +
                ", pkgid = " + 0 +
                "]";
    }
}
