// Stand-in for the Azure Speech SDK's com.microsoft.cognitiveservices.speech.ResultReason (the SDK is
// not served here): why a recognition or translation result came, as the translator reports it.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    NoMatch,
    Canceled,
    RecognizingSpeech,
    RecognizedSpeech,
    TranslatingSpeech,
    TranslatedSpeech
}
