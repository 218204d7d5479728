// Stand-in for Firebase (com.google.firebase:firebase-common-ktx), which is not served here:
// only the entry point object that the app's crash-reporting calls go through.
package com.google.firebase.ktx

object Firebase
