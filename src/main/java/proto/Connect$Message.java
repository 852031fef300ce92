package proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import connect.Cmd;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class Connect$Message extends GeneratedMessageLite<Connect$Message, Connect$Message.MessageBuilder>
        implements MessageLiteOrBuilder {
    private static volatile Parser<Connect$Message> PARSER = null;
    public static final Connect$Message DEFAULT_INSTANCE;
    private int cmd_;
    private String messageId_ = "";
    private ByteString body_ = ByteString.EMPTY;

    private Connect$Message() {
    }

    public final String getMessageId() {
        return this.messageId_;
    }

    public final void setMessageId(String value) {
        Objects.requireNonNull(value);
        this.messageId_ = value;
    }

    public final ByteString getMessageIdBytes() {
        return ByteString.copyFromUtf8(getMessageId());
    }

    public final void setMessageIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.messageId_ = value.toStringUtf8();
    }

    public final Cmd getCmd() {
        Cmd forNumber = Cmd.forNumber(this.cmd_);
        return forNumber == null ? Cmd.UNRECOGNIZED : forNumber;
    }

    public final int getCmdValue() {
        return this.cmd_;
    }

    public final void setCmd(Cmd value) {
        this.cmd_ = value.getNumber();
    }

    public final void setCmdValue(int value) {
        this.cmd_ = value;
    }

    public final ByteString getBody() {
        return this.body_;
    }

    public final void setBody(ByteString value) {
        Objects.requireNonNull(value);
        this.body_ = value;
    }

    public static final Connect$Message getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Parser<Connect$Message> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageBuilder newBuilder(Connect$Message message) {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder(message);
    }

    public static Connect$Message parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$Message parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$Message parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static Connect$Message parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, lite);
    }

    public static Connect$Message parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
    }

    public static Connect$Message parseFrom(ByteString string, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
    }

    public static Connect$Message parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Connect$Message parseFrom(byte[] bytes, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, lite);
    }

    public static Connect$Message parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$Message parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$Message parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$Message parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    // Entry point the protobuf-lite runtime uses for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object firstArg, Object secondArg) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Connect$Message();
            case NEW_BUILDER:
                return new MessageBuilder();
            case BUILD_MESSAGE_INFO:
                {
                    Object[] fields = {"messageId_", "cmd_", "body_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\f\u0003\n", fields);
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Connect$Message.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Connect$Message connect$Message = new Connect$Message();
        DEFAULT_INSTANCE = connect$Message;
        GeneratedMessageLite.registerDefaultInstance(Connect$Message.class, connect$Message);
    }

    public static final class MessageBuilder extends GeneratedMessageLite.Builder<Connect$Message, MessageBuilder> implements MessageLiteOrBuilder {
        public MessageBuilder() {
            super(Connect$Message.DEFAULT_INSTANCE);
        }
    }

    public final void clearCmd() {
        this.cmd_ = 0;
    }

    public final void clearMessageId() {
        this.messageId_ = getDefaultInstance().getMessageId();
    }

    public final void clearBody() {
        this.body_ = getDefaultInstance().getBody();
    }
}
