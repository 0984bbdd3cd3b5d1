package com.garvoza.client.rentcar.entry;

/** Real-name check results per document. */
public class RealNameResult {
    public int driverresult;
    public int idcardbackresult;
    public int idcardpositiveresult;
}
