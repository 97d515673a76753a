/*
 * A protocol-buffer message for an event with a start and end time in milliseconds and one payload
 * chosen from two message types. payloadCase_ records which payload is held: 1 for a StringPair, 2
 * for a ProgramDetails, and 0 for none. computeSerializedSize and writeTo test the same conditions
 * in the same field order, so the reported size matches the bytes written. Zero times and case 0
 * are left out, and they decode back to the same defaults.
 */
package app.channel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class EventMessage extends MessageNano {
    // oneof payload
    public int payloadCase_ = 0;
    /**
     * Must be a MessageNano of the type that payloadCase_ names, because writeTo and
     * computeSerializedSize cast it without checking.
     */
    public Object payload;
    public long startTimeMillis;
    public long endTimeMillis;

    public EventMessage() {
        this.payloadCase_ = 0;
        this.payload = null;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.payloadCase_ == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.payload);
        }
        if (this.payloadCase_ == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.payload);
        }
        if (this.startTimeMillis != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.startTimeMillis);
        }
        if (this.endTimeMillis != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.endTimeMillis);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.payloadCase_ == 1) {
            output.writeMessage(1, (MessageNano) this.payload);
        }
        if (this.payloadCase_ == 2) {
            output.writeMessage(2, (MessageNano) this.payload);
        }
        if (this.startTimeMillis != 0L) {
            output.writeInt64(3, this.startTimeMillis);
        }
        if (this.endTimeMillis != 0L) {
            output.writeInt64(4, this.endTimeMillis);
        }
        super.writeTo(output);
    }

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        // Reads tags until the end of input, which gives tag 0. Unknown fields are skipped and
        // decoding goes on; if parseUnknownField returns false, decoding stops and the message
        // read so far is returned.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                }
                // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2. A repeat of
                // case 1 merges into the existing StringPair, while a switch from case 2 replaces
                // the payload with a new object.
                case 10: {
                    if (this.payloadCase_ != 1) {
                        this.payload = new StringPair();
                    }
                    input.readMessage((MessageNano) this.payload);
                    this.payloadCase_ = 1;
                    break;
                }
                case 18: {
                    if (this.payloadCase_ != 2) {
                        this.payload = new ProgramDetails();
                    }
                    input.readMessage((MessageNano) this.payload);
                    this.payloadCase_ = 2;
                    break;
                }
                // Tag 24 is field 3 as a varint, (3 << 3) | 0; a later occurrence overwrites an
                // earlier one.
                case 24: {
                    this.startTimeMillis = input.readInt64();
                    break;
                }
                case 32: {
                    this.endTimeMillis = input.readInt64();
                }
            }
        }
    }
}
