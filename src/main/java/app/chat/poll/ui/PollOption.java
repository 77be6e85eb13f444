/*
 * Holds one poll option's display and vote state for the option list. Values are set on the public
 * fields of PollOptionBuilder, then the PollOption constructor copies them field by field; builder
 * fields left unset keep the Java defaults (null, 0, false).
 */
package app.chat.poll.ui;

public class PollOption {
    public String label;
    public int optionId;
    public boolean votable;
    public boolean voted;
    public boolean removable;
    public String messageId;
    public int voteCount;

    public PollOption(PollOptionBuilder builder) {
        this.label = builder.label;
        this.optionId = builder.optionId;
        this.votable = builder.votable;
        this.voted = builder.voted;
        this.removable = builder.removable;
        this.messageId = builder.messageId;
        this.voteCount = builder.voteCount;
    }

    public static final class PollOptionBuilder {
        public String label;
        public int optionId;
        public boolean votable;
        public boolean voted;
        public boolean removable;
        public String messageId;
        public int voteCount;

        public PollOptionBuilder() {

        }
    }

}
