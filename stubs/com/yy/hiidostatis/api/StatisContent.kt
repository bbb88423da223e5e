// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry): a report the
// app fills itself.
package com.yy.hiidostatis.api

import com.yy.hiidostatis.inner.BaseStatisContent

class StatisContent : BaseStatisContent()
