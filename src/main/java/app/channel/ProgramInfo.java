/*
 * A protocol-buffer message holding three strings, a title, a subtitle and a uri, as fields 1 to
 * 3. Empty strings are neither counted nor written, so a default instance adds nothing beyond the
 * base class. Decoding input that lacks a field leaves that field empty.
 */
package app.channel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ProgramInfo
        extends MessageNano {
    /**
     * These fields must be non-null, because encoding calls equals on each of them.
     */
    public String title = "";
    public String subtitle = "";
    public String uri = "";

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
        }
        if (!this.uri.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.uri);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.subtitle.equals("")) {
            output.writeString(2, this.subtitle);
        }
        if (!this.uri.equals("")) {
            output.writeString(3, this.uri);
        }
        super.writeTo(output);
    }

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        // Each tag is (field << 3) | wire type, so 10, 18 and 26 are fields 1, 2 and 3 as
        // length-delimited strings. A repeated field overwrites the earlier value. Tag 0 ends the
        // input, and unknown tags are skipped unless the library reports that they cannot be.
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
                case 10: {
                    this.title = input.readString();
                    break;
                }
                case 18: {
                    this.subtitle = input.readString();
                    break;
                }
                case 26: {
                    this.uri = input.readString();
                }
            }
        }
    }
}
