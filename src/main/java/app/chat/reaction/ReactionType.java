/*
 * Pairs a drawable resource id with the numeric code that identifies the reaction.
 */
package app.chat.reaction;

public class ReactionType {
    public int iconRes;
    public int code;

    public ReactionType(int iconRes,int code) {
        this.iconRes=iconRes;
        this.code=code;
    }
}
