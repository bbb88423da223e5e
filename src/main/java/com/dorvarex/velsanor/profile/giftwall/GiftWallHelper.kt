/*
 * Declares an empty singleton in the gift-wall package, with no state and no methods.
 */
package com.dorvarex.velsanor.profile.giftwall

object GiftWallHelper
