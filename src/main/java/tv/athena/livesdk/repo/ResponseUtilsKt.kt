package tv.athena.livesdk.repo

import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.Message
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import tv.athena.livesdk.Ko

@Throws(InvalidProtocolBufferNanoException::class)
fun <T : MessageNano> parseBody(target: T, message: Message): T {
    // A null body is merged as zero bytes, so the target comes back unchanged.
    val data = message.body.data ?: byteArrayOf()
    return MessageNano.mergeFrom(target, data, 0, data.size)
}

// A missing response means the call itself failed; otherwise the base code decides.
fun <T> resultOrFailure(
    rspOk: Any?,
    base: Lpfm2ClientBase.BaseResp?,
    code: Code?,
    result: () -> Ko<T>
): Ko<T> {
    return if (rspOk != null) {
        // A null base also fails this check and gets failureFromBase's -9999 default; result runs
        // only for code 0.
        if (base?.code == 0) {
            result.invoke()
        } else {
            failureFromBase(base)
        }
    } else {
        failureFromCode(code)
    }
}

fun <T> failureFromCode(code: Code?): Ko<T> {
    // A null code gives -9999 with an empty desc.
    return Ko.Failure(code?.value ?: -9999, code?.desc ?: "", null, null)
}

fun <T> failureFromBase(base: Lpfm2ClientBase.BaseResp?): Ko<T> {
    return Ko.Failure(base?.code ?: -9999, base?.desc ?: "", null, base?.extra)
}
