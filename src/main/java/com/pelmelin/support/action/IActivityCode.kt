package com.pelmelin.support.action

/**
 * Implemented by types that carry their own start code.
 */
interface IActivityCode {
    val startCode: Int
}
