package com.dorvarex.velsanor.videobeauty.api

import java.io.File

/** Fetches the face-detection model files the effect renderer needs. */
interface IFaceModelApi {
    /** Downloads url into saveDirPath/saveFileName; the file, or null when the download failed. */
    suspend fun fetchFaceModelData(url: String, saveDirPath: String, saveFileName: String): File?
}
