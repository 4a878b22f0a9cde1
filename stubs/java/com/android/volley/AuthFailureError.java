// Stand-in for the Volley fork's AuthFailureError.
package com.android.volley;

public class AuthFailureError extends VolleyError {
}
