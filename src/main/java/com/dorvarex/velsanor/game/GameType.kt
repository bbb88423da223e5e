package com.dorvarex.velsanor.game

/**
 * The in-chat mini games. The wire codes are mapped in [IGame.toGameType] / [IGame.toCode];
 * [UNKNOW] stands for any code this version doesn't know.
 */
enum class GameType {
    UNKNOW,
    DICE,
    BAG_SHEAR
}
