/*
 * Declares the rental endpoints for Retrofit. Every call carries appKey as a query or form field,
 * and almost all replies come wrapped in EmResult. Property, screen and rule lists use EmResult2
 * instead.
 */
package com.garvoza.client.rentcar.api;

import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.rentcar.entry.RealNameResult;
import com.garvoza.client.rentcar.entry.RentCar;
import com.garvoza.client.rentcar.entry.RentConfig;
import com.garvoza.client.rentcar.entry.RentOrder;
import com.garvoza.client.rentcar.entry.RentProperty;
import com.garvoza.client.rentcar.entry.RentScreen;
import com.garvoza.client.rentcar.entry.RentStore;
import com.garvoza.client.rentcar.entry.Rule;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Car-rental endpoints: settings, stores, cars, filters, real name, orders and rules. Times are in
 * seconds.
 */
public interface RentService {
    /**
     * Rental settings, fetched with nothing but appKey.
     */
    @GET("api/rent/config")
    Observable<EmResult<RentConfig>> getRentConfig(@Query("appKey") String appKey);

    /**
     * Returns a single nearest store. Note that the order here is lat then lng, unlike
     * queryRentShops.
     */
    @GET("api/rent/shop/near")
    Observable<EmResult<RentStore>> queryNearShop(@Query("lat") double lat, @Query("lng") double lng, @Query("city") String city, @Query("appKey") String appKey);

    /**
     * Takes city, then lng, then lat, the reverse of queryNearShop. Both coordinates are double,
     * so swapped arguments still compile.
     */
    @GET("api/rent/shops")
    Observable<EmResult<Page<RentStore>>> queryRentShops(@Query("city") String city, @Query("lng") double lng, @Query("lat") double lat, @Query("appKey") String appKey);

    // price: 1 high to low, 0 low to high
    @GET("api/rent/cars")
    Observable<EmResult<Page<RentCar>>> queryRentCar(@Query("type") Long type, @Query("brand") Long brand, @Query("displacement") Long displacement, @Query("transmission") Long transmission,
                                                     @Query("price") Long price, @Query("seat") Long seat, @Query("page") int page, @Query("size") int size, @Query("shopId") Long shopId,
                                                     @Query("lng") Double lng, @Query("lat") Double lat, @Query("appKey") String appKey);

    /**
     * Reads the phone's real-name check; the reply is RealNameResult, with one result per
     * document.
     */
    @GET("api/rent/realName")
    Observable<EmResult<RealNameResult>> queryRealName(@Query("phone") String phone, @Query("appKey") String appKey);

    /**
     * Filter groups come wrapped in EmResult2, not EmResult, so they need the other unwrapping
     * path.
     */
    @GET("api/rent/properties")
    Observable<EmResult2<RentProperty>> queryAllProperty(@Query("appKey") String appKey);

    /**
     * Options for one filter group, chosen by propertyId; also wrapped in EmResult2.
     */
    @GET("api/rent/screens")
    Observable<EmResult2<RentScreen>> queryRentScreen(@Query("appKey") String appKey, @Query("propertyId") long propertyId);

    /**
     * Sends the real-name data. The three image fields are strings, not file parts, so images must
     * already be uploaded in some form before this call.
     */
    @FormUrlEncoded
    @POST("api/rent/realName")
    Observable<EmResult<Object>> insertInforMation(@Field("phone") String phone, @Field("name") String name, @Field("idcard") String idcard, @Field("driverNo") String driverNo,
                                                   @Field("drivingpositive") String drivingpositive, @Field("idcardback") String idcardback,
                                                   @Field("idcardpositive") String idcardpositive, @Field("appKey") String appKey);

    /**
     * Creates an order from many adjacent double fields: fees, distances and coordinates. Swapping
     * any two of them compiles silently, so argument order must follow this list exactly. totalFee
     * is sent next to its parts, so the caller supplies the sum.
     */
    @FormUrlEncoded
    @POST("api/rent/orders/create")
    Observable<EmResult<Object>> createRentOrder(@Field("takeCarWay") int takeCarWay, @Field("backCarWay") int backCarWay, @Field("rentTime") long rentTime,
                                                 @Field("shopId") long shopId, @Field("shopName") String shopName, @Field("category") String category,
                                                 @Field("bookTime") long bookTime, @Field("passengerId") long passengerId, @Field("passengerName") String passengerName,
                                                 @Field("passengerPhone") String passengerPhone, @Field("passengerPhoneUse") String passengerPhoneUse,
                                                 @Field("companyId") long companyId, @Field("companyName") String companyName, @Field("gasFee") double gasFee,
                                                 @Field("noDeductible") double noDeductible, @Field("driverFee") double driverFee, @Field("safetySeatFee") double safetySeatFee,
                                                 @Field("insurance") double insurance, @Field("remoteBackFee") double remoteBackFee, @Field("gpsFee") double gpsFee,
                                                 @Field("peccancyFee") double peccancyFee, @Field("memo") String memo, @Field("rentFee") double rentFee,
                                                 @Field("totalFee") double totalFee, @Field("startLng") double startLng, @Field("startLat") double startLat,
                                                 @Field("endLng") double endLng, @Field("endLat") double endLat, @Field("startAddress") String startAddress,
                                                 @Field("endAddress") String endAddress, @Field("vehicle") long vehicle, @Field("takeCarFee") double takeCarFee,
                                                 @Field("backCarFee") double backCarFee, @Field("takeCarDis") double takeCarDis, @Field("backCarDis") double backCarDis,
                                                 @Field("counterFee") double counterFee, @Field("payType") int payType, @Field("appKey") String appKey);

    /**
     * Pages orders by phone and passengerId together, with page and size.
     */
    @GET("api/rent/orders")
    Observable<EmResult<Page<RentOrder>>> queryRentOrders(@Query("phone") String phone, @Query("passengerId") long passengerId, @Query("page") int page, @Query("size") int size, @Query("appKey") String appKey);

    /**
     * Fetches one order by id; appKey comes first here, unlike most calls.
     */
    @GET("api/rent/orders/findOne")
    Observable<EmResult<RentOrder>> queryRentOrderById(@Query("appKey") String appKey, @Query("id") long id);

    /**
     * Cancels an order by id, with an untyped reply.
     */
    @FormUrlEncoded
    @POST("api/rent/orders/cancel")
    Observable<EmResult<Object>> cancelRentOrder(@Field("id") long id, @Field("appKey") String appKey);

    /**
     * Despite the name, this fetches the whole store record for shopId from the shop endpoint.
     */
    @GET("api/rent/shop")
    Observable<EmResult<RentStore>> queryPhone(@Query("shopId") long shopId, @Query("appKey") String appKey);

    /**
     * Posts a rating: score is a double and text is free text.
     */
    @FormUrlEncoded
    @POST("api/rent/orders/rate")
    Observable<EmResult<Object>> rateRentOrder(@Field("id") long id, @Field("score") double score, @Field("text") String text, @Field("appKey") String appKey);

    /**
     * Rental rules, wrapped in EmResult2.
     */
    @GET("api/rent/rules")
    Observable<EmResult2<Rule>> queryRules(@Query("appKey") String appKey);
}
