// Stand-in for the connectivity library, which no registry here serves: the answer to a check.
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {

    void onResponseObtained();

    void onNoResponse();
}
