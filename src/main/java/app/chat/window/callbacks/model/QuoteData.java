package app.chat.window.callbacks.model;

/**
 * The quoted message that message_quote_view shows above the chat input; QuoteBindingImpl keeps
 * it as its status while the chat window fills the views itself.
 */
public class QuoteData {
}
