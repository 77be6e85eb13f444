package app.proto.ml;

/**
 * Base class for a lite message builder.
 */
public abstract class MessageLiteBuilder<MessageType extends MessageLite<MessageType, BuilderType>,
    BuilderType extends MessageLiteBuilder<MessageType, BuilderType>>
    implements MessageInterface {
}
