/*
 * Builders for Time in a single fixed unit each, plus the current wall-clock time in milliseconds.
 */
@file:JvmName("TimeKt")

package ir.tapsell.utils.common

import java.util.concurrent.TimeUnit

fun millis(value: Long): Time = Time(value, TimeUnit.MILLISECONDS)

/**
 * Without this name, seconds(Long) and Long.seconds() would both compile to a static seconds(long)
 * and clash on the JVM.
 */
@JvmName("secondsOf")
fun seconds(value: Long): Time = Time(value, TimeUnit.SECONDS)

fun minutes(value: Long): Time = Time(value, TimeUnit.MINUTES)

fun days(value: Long): Time = Time(value, TimeUnit.DAYS)

fun Long.seconds(): Time = seconds(this)

fun Long.hours(): Time = Time(this, TimeUnit.HOURS)

/**
 * The current moment, as the time since the epoch.
 */
fun now(): Time = millis(System.currentTimeMillis())
