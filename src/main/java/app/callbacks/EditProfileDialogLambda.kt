package app.callbacks

/**
 * The host PhotoSourceDialog reports to: [target] is the screen that opened the dialog (the
 * profile edit page, whose camera and gallery launchers the dialog's buttons use); [kind] 23 marks
 * the photo-source request.
 */
class EditProfileDialogLambda(@JvmField val target: Any, @JvmField val kind: Int)
