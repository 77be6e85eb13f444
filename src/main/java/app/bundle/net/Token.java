package app.bundle.net;

/**
 * One global calling credit amount the billing server offers, as text ("4.99").
 */
public class Token {
    public String token;

    public Token(String token) {
        this.token = token;
    }
}
