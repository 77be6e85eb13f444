/*
 * Callback taking a poll option's position and its label text.
 */
package app.chat.poll.ui;

public interface PollCallback {
    public void accept(int position, String label);
}
