package app.dorvarel

/** The saved area's detail view model, under the name the shared flow collectors use. */
typealias DorvaRelViewModel = app.dorvarel.detail.QuameRixDetailViewModel
