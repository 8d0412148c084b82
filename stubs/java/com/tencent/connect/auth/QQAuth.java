/*
 * Stand-in for the Tencent Open SDK for QQ (open_sdk jar): QQAuth (the app only declares a field of this type).
 */
package com.tencent.connect.auth;

public class QQAuth {
}
