package app.channel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Ad of a preview program, stored as a blob in its row: a oneof asset, either a DirectAd in field 1
 * or a RedeemableAd in field 2. assetCase names the field held, 0 none.
 */
public final class AdAsset extends MessageNano {
    // oneof asset
    public int assetCase = 0;
    public Object asset;

    public AdAsset() {
        this.assetCase = 0;
        this.asset = null;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.assetCase == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.asset);
        }
        if (this.assetCase == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.asset);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.assetCase == 1) {
            output.writeMessage(1, (MessageNano) this.asset);
        }
        if (this.assetCase == 2) {
            output.writeMessage(2, (MessageNano) this.asset);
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
                // The same case arriving again merges into the held asset; the other case
                // replaces it.
                case 10: {
                    if (this.assetCase != 1) {
                        this.asset = new DirectAd();
                    }
                    input.readMessage((MessageNano) this.asset);
                    this.assetCase = 1;
                    break;
                }
                case 18: {
                    if (this.assetCase != 2) {
                        this.asset = new RedeemableAd();
                    }
                    input.readMessage((MessageNano) this.asset);
                    this.assetCase = 2;
                }
            }
        }
    }
}
