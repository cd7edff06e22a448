package com.norbemex.india.election.result.f.a;

import c.a.i;
import c.a.o;
import c.b_2;

/**
 * Sends GetPartyResult with iState. ApiClient reads the String result through
 * TextConverterFactory.
 */
public interface PartyService {
    @o(a = "GetPartyResult")
    b_2<String> getPartyResult(@i(a = "iState") String iState);
}
