package logger

import app.log2.Log2

/** Info log through Log2 (tag, message). */
fun log2I(tag: String, msg: String) = Log2.info(tag, msg)
