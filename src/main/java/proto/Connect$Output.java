package proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import protocol.PacketType;
import connect.OutputStatus;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class Connect$Output extends GeneratedMessageLite<Connect$Output, Connect$Output.OutputBuilder>
        implements MessageLiteOrBuilder {
    private static volatile Parser<Connect$Output> PARSER = null;
    public static final Connect$Output DEFAULT_INSTANCE;
    private int status_;
    private long timestamp_;
    private int type_;
    private String requestId_ = "";
    private ByteString data_ = ByteString.EMPTY;

    private Connect$Output() {
    }

    public final int getStatusValue() {
        return this.status_;
    }

    public final void setStatusValue(int value) {
        this.status_ = value;
    }

    // Maps -1 and 0 to their constants, anything else to UNRECOGNIZED.
    public final OutputStatus getStatus() {
        int status = this.status_;
        OutputStatus normal = OutputStatus.STATUS_NORMAL;
        OutputStatus result;
        if (status != -1) {
            if (status != 0) {
                result = null;
            } else {
                result = OutputStatus.STATUS_NORMAL;
            }
        } else {
            result = OutputStatus.STATUS_FAIL;
        }
        return result == null ? OutputStatus.UNRECOGNIZED : result;
    }

    public final void setStatus(OutputStatus value) {
        this.status_ = value.getNumber();
    }

    public final int getTypeValue() {
        return this.type_;
    }

    public final void setTypeValue(int value) {
        this.type_ = value;
    }

    public final PacketType getType() {
        PacketType forNumber = PacketType.forNumber(this.type_);
        return forNumber == null ? PacketType.UNRECOGNIZED : forNumber;
    }

    public final void setType(PacketType value) {
        this.type_ = value.getNumber();
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    public final String getRequestId() {
        return this.requestId_;
    }

    public final void setRequestId(String value) {
        Objects.requireNonNull(value);
        this.requestId_ = value;
    }

    public final ByteString getRequestIdBytes() {
        return ByteString.copyFromUtf8(getRequestId());
    }

    public final void setRequestIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.requestId_ = value.toStringUtf8();
    }

    public final ByteString getData() {
        return this.data_;
    }

    public final void setData(ByteString value) {
        Objects.requireNonNull(value);
        this.data_ = value;
    }

    public static final Connect$Output getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Parser<Connect$Output> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static OutputBuilder newBuilder() {
        return (OutputBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static OutputBuilder newBuilder(Connect$Output output) {
        return (OutputBuilder) DEFAULT_INSTANCE.createBuilder(output);
    }

    public static Connect$Output parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$Output parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$Output parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static Connect$Output parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, lite);
    }

    public static Connect$Output parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
    }

    public static Connect$Output parseFrom(ByteString string, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
    }

    public static Connect$Output parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Connect$Output parseFrom(byte[] bytes, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, lite);
    }

    public static Connect$Output parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$Output parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$Output parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$Output parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    // Entry point the protobuf-lite runtime uses for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object firstArg, Object secondArg) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Connect$Output();
            case NEW_BUILDER:
                return new OutputBuilder();
            case BUILD_MESSAGE_INFO:
                {
                    Object[] fields = {"timestamp_", "type_", "status_", "requestId_", "data_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u0002\u0002\f\u0003\f\u0004\u0208\u0005\n", fields);
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Connect$Output.class) {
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
        Connect$Output connect$Output = new Connect$Output();
        DEFAULT_INSTANCE = connect$Output;
        GeneratedMessageLite.registerDefaultInstance(Connect$Output.class, connect$Output);
    }

    public static final class OutputBuilder extends GeneratedMessageLite.Builder<Connect$Output, OutputBuilder> implements MessageLiteOrBuilder {
        public OutputBuilder() {
            super(Connect$Output.DEFAULT_INSTANCE);
        }
    }

    public final void clearStatus() {
        this.status_ = 0;
    }

    public final void clearType() {
        this.type_ = 0;
    }

    public final void clearTimestamp() {
        this.timestamp_ = 0L;
    }

    public final void clearRequestId() {
        this.requestId_ = getDefaultInstance().getRequestId();
    }

    public final void clearData() {
        this.data_ = getDefaultInstance().getData();
    }
}
