// Stand-in for the Baidu location SDK's Address.
package com.baidu.location;

public final class Address {
    public final String city, street, streetNumber;

    Address(String city, String street, String streetNumber) {
        this.city = city;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
