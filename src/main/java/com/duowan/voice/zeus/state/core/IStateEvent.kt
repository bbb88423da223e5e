/*
 * Marker interface with no members that tags the events a machine accepts.
 */
package com.duowan.voice.zeus.state.core

interface IStateEvent
