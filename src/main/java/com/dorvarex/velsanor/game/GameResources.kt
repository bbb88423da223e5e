/*
 * Maps a game type and a result string to the drawable id for that result, and maps a game type to
 * the name of its SVGA animation asset. Both functions live in the companion object, so callers
 * use them without an instance. An unmatched type or result gives 0 for the drawable, or an empty
 * asset name.
 */
package com.dorvarex.velsanor.game

import app.log2.Log2

class GameResources {

    companion object GameResourceHelper {

        /**
         * Results are compared as exact strings. For DICE, "4" gives icon_dice_four, while "04" or
         * "7" falls through to 0, so callers must treat 0 as no image.
         */
        fun getResultResource(gameType: GameType, gameResult:String): Int {
            Log2.info("GameUtils", "resultResource = ${gameType}, gameResult = ${gameResult}.")
            return when(gameType) {
                GameType.DICE -> {
                    when(gameResult) {
                        "1" -> {
                            R.drawable.icon_dice_one
                        }
                        "2" -> {
                            R.drawable.icon_dice_two
                        }
                        "3" -> {
                            R.drawable.icon_dice_three
                        }
                        "4" -> {
                            R.drawable.icon_dice_four
                        }
                        "5" -> {
                            R.drawable.icon_dice_five
                        }
                        "6" -> {
                            R.drawable.icon_dice_six
                        }
                        else -> {
                            0
                        }
                    }
                }
                GameType.BAG_SHEAR -> {
                    // For BAG_SHEAR the codes are 1 bag, 2 shear and 3 stone; for example, "2"
                    // gives icon_shear and "4" gives 0.
                    when(gameResult) {
                        "1" -> {
                            R.drawable.icon_bag
                        }
                        "2" -> {
                            R.drawable.icon_shear
                        }
                        "3" -> {
                            R.drawable.icon_stone
                        }
                        else -> {
                            0
                        }
                    }
                }
                else -> {
                    0
                }
            }
        }

        /**
         * Names the SVGA asset for each game type; UNKNOW and any other type get no asset name.
         */
        fun getSvgaName(gameType: GameType): String {
            return when(gameType) {
                GameType.DICE -> {
                    "game_dice.svga"
                }
                GameType.BAG_SHEAR -> {
                    "game_bag_shear.svga"
                }
                else -> {
                    ""
                }
            }
        }

    }

}
