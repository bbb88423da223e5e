// Stands in for the com.yy image-picker library (not served by any registry): the base of its screens.
package com.yy.imagepicker.image.base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
