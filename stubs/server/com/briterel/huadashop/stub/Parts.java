/*
 * Part of the stand-in backend (see Backend): registers each part's endpoints.
 */
package com.briterel.huadashop.stub;

class Parts {

    static void register(Backend backend) {
        Account.register(backend);
        Upload.register(backend);
        Home.register(backend);
        Goods.register(backend);
        Cart.register(backend);
        Coupons.register(backend);
        Profile.register(backend);
        Address.register(backend);
        Order.register(backend);
        Wallet.register(backend);
        Rewards.register(backend);
        SignIn.register(backend);
        Messages.register(backend);
        Partner.register(backend);
        Entre.register(backend);
        Shop.register(backend);
        Gather.register(backend);
        Catalog.register(backend);
        Stores.register(backend);
        MyOrder.register(backend);
        AfterSale.register(backend);
    }
}
