/* Stand-in for firebase-common-ktx (not served): the Firebase entry object. */
package com.google.firebase.ktx

object Firebase
