/*
 * Declares the app's Glide module by inheriting GlideModuleBase unchanged.
 */
package com.alvozo.base.utils.glide

import glide.GlideModuleBase

class AppGlideModule : GlideModuleBase()
