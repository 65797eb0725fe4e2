/*
 * Three fixed user categories: registered, guest and unknown.
 */
package com.alvozo.model.response

enum class UserType {
  REGISTERED,
  GUEST,
  UNKNOWN
}
