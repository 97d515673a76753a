/*
 * Holds a direct ad's package and uri and turns them into protobuf wire bytes and back, with an
 * empty string counting as absent on both sides.
 */
package app.channel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Direct ad: the package and the uri to open, in fields 1 and 2. Used as AdAsset asset case 1.
 */
public final class DirectAd extends MessageNano {
    public String packageName = "";
    public String uri = "";

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if (!this.uri.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.uri);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.packageName.equals("")) {
            output.writeString(1, this.packageName);
        }
        if (!this.uri.equals("")) {
            output.writeString(2, this.uri);
        }
        super.writeTo(output);
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // readTag gives 0 at the end of input. An unknown tag is skipped and nothing of it
                // is kept, so writing the message again leaves it out; parseUnknownField returns
                // false on an end-group tag, which ends the read.
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                }
                case 10: {
                    this.packageName = input.readString();
                    break;
                }
                case 18: {
                    this.uri = input.readString();
                }
            }
        }
    }
}
