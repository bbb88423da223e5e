package net.fennerel.lib

/**
 * 泛型基类
 */
abstract class GenericBase<T>
