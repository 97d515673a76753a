/*
 * A protocol-buffer message describing a program: title, summary and genre strings plus one
 * payload, held as field 4 (ProgramInfo) or field 5 (EmptyPayload) and tracked by payloadCase_.
 * Encoding writes the fields in number order from 1 to 5 and skips empty strings and an unset
 * payload; computeSerializedSize adds up exactly the same fields. Decoding loops over the tags,
 * overwrites the strings, and merges into or replaces the payload.
 */
package app.channel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ProgramDetails
        extends MessageNano {
    public int payloadCase_ = 0;
    public Object payload;
    /**
     * title, summary and genre must stay non-null, because both the size and the write methods
     * call equals on them.
     */
    public String title = "";
    public String summary = "";
    public String genre = "";

    public ProgramDetails() {
        this.payloadCase_ = 0;
        this.payload = null;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.summary);
        }
        if (!this.genre.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.genre);
        }
        // Only the field matching payloadCase_ is counted. With case 0 neither is counted, so a
        // payload object left set while the case is 0 is not encoded.
        if (this.payloadCase_ == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.payload);
        }
        if (this.payloadCase_ == 5) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.payload);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.summary.equals("")) {
            output.writeString(2, this.summary);
        }
        if (!this.genre.equals("")) {
            output.writeString(3, this.genre);
        }
        if (this.payloadCase_ == 4) {
            output.writeMessage(4, (MessageNano) this.payload);
        }
        if (this.payloadCase_ == 5) {
            output.writeMessage(5, (MessageNano) this.payload);
        }
        super.writeTo(output);
    }

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and decoding continues; a false result ends
                    // decoding and returns what has been read.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                }
                // Tag 10 is field 1, length-delimited: (1 << 3) | 2. Tags 18 and 26 follow the
                // same rule for fields 2 and 3.
                case 10: {
                    this.title = input.readString();
                    break;
                }
                case 18: {
                    this.summary = input.readString();
                    break;
                }
                case 26: {
                    this.genre = input.readString();
                    break;
                }
                // Tag 34 is field 4, (4 << 3) | 2. An existing ProgramInfo payload is merged into,
                // so repeated field-4 entries combine; any other case is replaced by a new
                // ProgramInfo.
                case 34: {
                    if (this.payloadCase_ != 4) {
                        this.payload = new ProgramInfo();
                    }
                    input.readMessage((MessageNano) this.payload);
                    this.payloadCase_ = 4;
                    break;
                }
                case 42: {
                    if (this.payloadCase_ != 5) {
                        this.payload = new EmptyPayload();
                    }
                    input.readMessage((MessageNano) this.payload);
                    this.payloadCase_ = 5;
                }
            }
        }
    }
}
