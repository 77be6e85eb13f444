package chat.message;

/**
 * Message that adds nothing to BaseMessage's type, from and to.
 */
public class GenericMessage extends BaseMessage {
}
