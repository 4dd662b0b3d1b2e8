// { "framework": "Vue" }
// A plain Weex page: greets the account through the app's webcall module.
new Vue({
	el: '#root',
	data: { who: '' },
	render: function (h) { return h('text', this.who); },
	created: function () {
		var self = this;
		weex.requireModule('webcall').TdxWebCall('tdxGetYhtZhInfo', '', function (ret) {
			var data = JSON.parse(ret);
			self.who = data[0][0] == 0 ? data[3][data[1].indexOf('ZHMC')] : '';
		});
	}
});
