// Stand-in for the Azure Speech SDK's com.microsoft.cognitiveservices.speech.CancellationReason (the
// SDK is not served here): why a recognition session was cancelled.
package com.microsoft.cognitiveservices.speech;

public enum CancellationReason {
    Error,
    EndOfStream,
    CancelledByUser
}
