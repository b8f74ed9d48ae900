// In-memory stand-in for the Firebase Auth service: result of a sign-in or sign-up.
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
