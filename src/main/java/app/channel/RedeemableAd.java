/*
 * Holds the one ad case a redeemable ad can carry and turns it into protobuf wire bytes and back.
 * adCase decides whether ad is written, so the two must change together.
 */
package app.channel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Redeemable ad with a oneof ad; adCase 4 is an AppInstallAd in field 4. Used as AdAsset asset
 * case 2.
 */
public final class RedeemableAd extends MessageNano {
    // oneof ad
    public int adCase = 0;
    /**
     * Holds an AppInstallAd when adCase is 4; with any other adCase it is left out of both the
     * size and the output.
     */
    public Object ad;

    public RedeemableAd() {
        this.adCase = 0;
        this.ad = null;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: an AppInstallAd of size 5 in field 4 adds 1 tag byte and 1 length byte, so 7.
        if (this.adCase == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.ad);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.adCase == 4) {
            output.writeMessage(4, (MessageNano) this.ad);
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
                // Tag 34 is field 4, length-delimited ((4 << 3) | 2).
                case 34: {
                    if (this.adCase != 4) {
                        this.ad = new AppInstallAd();
                    }
                    input.readMessage((MessageNano) this.ad);
                    // Set only after the read succeeds. If readMessage throws while adCase was not
                    // yet 4, adCase keeps its old value and the partly read ad is ignored.
                    this.adCase = 4;
                }
            }
        }
    }
}
