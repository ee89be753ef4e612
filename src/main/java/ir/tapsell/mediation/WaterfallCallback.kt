/*
 * Single-method callback that receives a zone's waterfall; it can be written as a lambda.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall

fun interface WaterfallCallback {
    fun onWaterfall(waterfall: Waterfall)
}
