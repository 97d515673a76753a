/*
 * Holds the three strings of an app install ad and turns them into protobuf wire bytes and back:
 * computeSerializedSize and writeTo walk fields 1 to 3 under the same empty-string tests, and
 * mergeFrom reads them back, leaving any absent field at its empty default.
 */
package app.channel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * App install ad: the package, the uri to open it at and the url to install it from, in fields 1
 * to 3. Used as RedeemableAd ad case 4.
 */
public final class AppInstallAd extends MessageNano {
    /**
     * These must stay non-null, because each size and write step calls equals on them; an empty
     * string counts as absent and is not written.
     */
    public String packageName = "";
    public String uri = "";
    public String installUrl = "";

    @Override
    public int computeSerializedSize() {
        // Must skip exactly the fields writeTo skips, since MessageNano.toByteArray sizes its
        // buffer from this. Example: packageName "a.b" alone gives 1 tag byte, 1 length byte and 3
        // bytes, so 5.
        int size = super.computeSerializedSize();
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if (!this.uri.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.uri);
        }
        if (!this.installUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.installUrl);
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
        if (!this.installUrl.equals("")) {
            output.writeString(3, this.installUrl);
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
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                }
                // Tag 10 is field 1, length-delimited ((1 << 3) | 2); 18 and 26 are fields 2 and
                // 3. A field that comes twice keeps its last value.
                case 10: {
                    this.packageName = input.readString();
                    break;
                }
                case 18: {
                    this.uri = input.readString();
                    break;
                }
                case 26: {
                    this.installUrl = input.readString();
                }
            }
        }
    }
}
