/*
 * A message with no fields, decoded as the field-5 payload of ProgramDetails; mergeFrom reads no
 * input and returns null.
 */
package app.channel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

public final class EmptyPayload
        extends MessageNano {
    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input) {
        return null;
    }
}
