// Stand-in for the Facebook Audience Network SDK, which no registry here serves: an ad never loads, so none is shown.
package com.facebook.ads;

public class AdError {
}
