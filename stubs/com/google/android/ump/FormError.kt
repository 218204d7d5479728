// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform),
// a consent service that is not available here: the error of a consent request or form.
package com.google.android.ump

class FormError(val errorCode: Int, val message: String)
