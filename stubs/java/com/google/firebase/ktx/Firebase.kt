// Stands in for firebase-common-ktx's Firebase (the receiver of the ktx extensions), which firebase-common 23 lacks.
package com.google.firebase.ktx

object Firebase
